/*
 * Stand-in for JCVideoPlayer's JCMediaManager (fm.jiecao.jcvideoplayer_lib, the 4.x API the app
 * calls; the served 5.x has another one): holds the one android.media.MediaPlayer that every
 * JCVideoPlayer plays through.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {

    private static JCMediaManager instance;
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized JCMediaManager intance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }
}
