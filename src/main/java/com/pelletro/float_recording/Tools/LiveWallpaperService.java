/*
 * Live wallpaper whose engine paints a copy of the current system wallpaper image onto its own
 * surface. onCreateEngine builds a new WallpaperEngine for each call. Each time an engine becomes
 * visible, showWall locks the surface canvas and asks wallpaperBitmap for the image. It then draws
 * that image, or a plain white fill, and posts the canvas. wallpaperBitmap fetches the wallpaper
 * drawable, and drawableToBitmap rasterises it at its intrinsic size.
 */
package com.pelletro.float_recording.Tools;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = "LiveWaperServiceCamera";

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    public class WallpaperEngine extends Engine {
        private MediaPlayer mediaPlayer = null;
        private Context context;

        public WallpaperEngine(LiveWallpaperService liveWallpaperService) {
            this.context = liveWallpaperService;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        public void showWall() {
            try {
                Canvas lockCanvas = getSurfaceHolder().lockCanvas();
                // lockCanvas returns null when the surface is not ready, so nothing is painted
                // now; the next time the wallpaper becomes visible, another attempt is made.
                if (lockCanvas == null) {
                    return;
                }
                Bitmap bitmap = wallpaperBitmap();
                if (bitmap != null) {
                    // Drawn unscaled from the top-left corner at the bitmap's own pixel size.
                    lockCanvas.drawBitmap(bitmap, 0f, 0f, new Paint());
                } else {
                    // White is used whenever no bitmap could be made, for example below API 24 or
                    // when fetching or converting the drawable threw.
                    lockCanvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(lockCanvas);
            } catch (Exception e) {
            }
        }

        public Bitmap wallpaperBitmap() {
            // Only API 24 (N) and above fetch the drawable; older versions always get null and
            // therefore the white fill.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    return drawableToBitmap(WallpaperManager.getInstance(LiveWallpaperService.this.getApplicationContext()).getDrawable());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public Bitmap drawableToBitmap(Drawable drawable) {
            // A getOpacity of -1 is PixelFormat.OPAQUE, which gets RGB_565 with no alpha. Any
            // other opacity gets ARGB_8888. A drawable without an intrinsic size reports -1 and
            // makes createBitmap throw. wallpaperBitmap catches that.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // A drawable's bounds start empty, so without this call draw would paint nothing into
            // the bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            Log.i("方法方法付", "onDestroy()");
            // Released only when set; reset comes before release, and the field is nulled so a
            // repeated onDestroy skips this block.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChangedvisible:" + visible);
            // Repaints each time the wallpaper is shown again; becoming hidden does no drawing
            // work.
            if (visible) {
                showWall();
            }
        }
    }
}
