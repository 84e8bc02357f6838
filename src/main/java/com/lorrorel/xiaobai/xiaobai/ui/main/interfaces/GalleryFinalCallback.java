package com.lorrorel.xiaobai.xiaobai.ui.main.interfaces;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Called with the photos chosen for reqeustCode, along with the position of the comment row
 * they were chosen for.
 */
public interface GalleryFinalCallback {

    void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, int position);

}
