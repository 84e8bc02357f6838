package com.lorrorel.xiaobai.xiaobai.ui.main.interfaces;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Called with the photos chosen for reqeustCode, along with an id.
 */
public interface GalleryFinalCallback {

    void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, int id);

}
