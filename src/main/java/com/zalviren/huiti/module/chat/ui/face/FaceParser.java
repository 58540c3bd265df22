package com.zalviren.huiti.module.chat.ui.face;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The face images in the app's assets folder "face": each a Face whose key is the asset path and
 * whose value is the face's name (the file name without its extension).
 */
public class FaceParser {

    private static final String DIR = "face";

    private static List<Face> getFaces(Context context) {
        List<Face> faces = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(DIR);
            // A null listing is treated as an empty folder.
            for (String file : files == null ? new String[0] : files) {
                Face face = new Face();
                face.key = DIR + "/" + file;
                // Example: "smile.png" gives "smile", "a.b.gif" gives "a.b", and "cry" stays
                // "cry".
                face.value = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
                faces.add(face);
            }
        } catch (IOException e) {
            // A listing error gives an empty list, so lookups return null.
            e.printStackTrace();
        }
        return faces;
    }

    /** The asset path of the named face, or null when there is no such face. */
    public static String getKeyByValue(Context context, String name) {
        // The folder is listed again on every lookup; the first match wins when names differ only
        // by extension.
        for (Face face : getFaces(context)) {
            if (face.value.equals(name)) {
                return face.key;
            }
        }
        return null;
    }
}
