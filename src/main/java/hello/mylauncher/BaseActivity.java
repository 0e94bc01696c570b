package hello.mylauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 所有界面的基类：消息处理、背景模糊和进入动画
 */
public class BaseActivity extends Activity {
    // Messages sent here reach handleMessage() on the main thread.
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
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
            Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
            if (wallpaper == null) {
                return;
            }
            bitmap = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth()),
                    Math.max(1, wallpaper.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            wallpaper.draw(new Canvas(bitmap));
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        view.setBackground(new BitmapDrawable(getResources(), small));
    }

    protected void startAlphaEnterAnimation() {
        overridePendingTransition(R.anim.alpha_0_1, 0);
    }
}
