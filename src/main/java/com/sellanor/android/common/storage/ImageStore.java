/*
 * Storage for iris images per side, with backup and deletion, plus access to the Context, private
 * directories and raw resources.
 */
package com.sellanor.android.common.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public interface ImageStore {

    Context getContext();

    File getDir(String name);

    InputStream openRawResource(int id);

    String saveRightIris(Bitmap image);

    String saveLeftIris(Bitmap image);

    void saveBackups();

    void deleteImages();

    void deleteRightIris();

    void deleteLeftIris();
}
