/*
 * Declares an empty MediaUtils class with no members.
 */
package com.lorrorel.xiaobai.utils.media;

public class MediaUtils {
}
