/*
 * Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), which no registry
 * serves: opens the system camera or image picker through PhotoPickActivity and hands the saved
 * file's path to the callback.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static Context context;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void init(Context context) {
        GalleryFinal.context = context;
    }

    /**
     * The config is ignored here, whereas GalleryFinal applies its crop, edit and preview settings
     * to the photo.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, true, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, callback);
    }

    private static void open(int requestCode, boolean camera, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        Intent intent = new Intent(context, PhotoPickActivity.class).putExtra(PhotoPickActivity.EXTRA_CAMERA, camera);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
