/*
 * Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), which no registry
 * serves: asks the system camera (ACTION_IMAGE_CAPTURE) or image picker (ACTION_GET_CONTENT)
 * for a photo, saves it as a JPEG file in the cache folder and reports its path.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";

    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (savedInstanceState == null) {
            Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        if (resultCode != RESULT_OK || data == null) {
            callback.onHanlderFailure(GalleryFinal.requestCode, "取消选择");
            finish();
            return;
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Saves only the small thumbnail that the camera returns in the data extra.
            // GalleryFinal instead passes an output file, so the camera writes a full-size photo.
            if (camera) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            callback.onHanlderFailure(GalleryFinal.requestCode, "图片保存失败");
            finish();
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(file.getAbsolutePath());
        List<PhotoInfo> resultList = new ArrayList<>();
        // Exactly one photo is returned, even when the picker was opened through openGalleryMuti,
        // where GalleryFinal lets several be chosen.
        resultList.add(photoInfo);
        callback.onHanlderSuccess(GalleryFinal.requestCode, resultList);
        finish();
    }
}
