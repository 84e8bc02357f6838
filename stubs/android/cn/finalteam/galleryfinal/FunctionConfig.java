/*
 * Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), which no registry
 * serves. This picker hands the system camera's or image picker's photo back as it is: it has
 * no editor, cropper or preview of its own, so those options are taken and not used.
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class FunctionConfig {

    private FunctionConfig() {
    }

    public static class Builder {

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean enable) {
            return this;
        }

        public Builder setForceCropEdit(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int size) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
