/*
 * Gives every screen a main-thread message hook, a blurred background made from a bitmap or the
 * system wallpaper, and a fade-in entry transition. Messages posted to handler end up in
 * handleMessage, which subclasses override. Subclasses call blur and startAlphaEnterAnimation
 * themselves when they need them.
 */
package hello.mylauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.View;

import hello.mylauncher.util.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * 所有界面的基类：消息处理、背景模糊和进入动画
 */
public class BaseActivity extends Activity {
    // Messages sent here reach handleMessage() on the main thread.
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        // Returning true marks the message as consumed, so every message ends in handleMessage and
        // none reaches the Handler's own default handling.
        handleMessage(message);
        return true;
    });

    /**
     * Subclasses that take messages override this; the base activity takes none.
     */
    public void handleMessage(Message message) {
    }

    /**
     * Sets a blurred copy of the bitmap, or of the wallpaper when it is null, as the view's
     * background. The blur shrinks the picture eightfold; the filtered stretch back to the view's
     * size smooths it.
     */
    protected void blur(View view, Bitmap bitmap) {
        if (bitmap == null) {
            // Null when the system wallpaper has no image file to hand out; the view's background
            // is then left as it was.
            ParcelFileDescriptor wallpaper = WallpaperManager.getInstance(this).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
            if (wallpaper == null) {
                return;
            }
            // The auto-close stream closes the file descriptor together with itself when the try
            // block ends.
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(wallpaper)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.log(BaseActivity.class.getSimpleName(), e);
            }
            if (bitmap == null) {
                return;
            }
        }
        // Math.max keeps each side at least 1 pixel, because a scaled bitmap can't be 0 wide. For
        // example, a 1080×1920 wallpaper becomes 135×240, and a 5×5 one becomes 1×1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        view.setBackground(new BitmapDrawable(getResources(), small));
    }

    protected void startAlphaEnterAnimation() {
        // The 0 means the leaving screen gets no exit animation; this only takes effect right
        // after a startActivity or finish call.
        overridePendingTransition(R.anim.alpha_0_1, 0);
    }
}
