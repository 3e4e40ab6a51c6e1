/*
 * Static actions for the UI: a feedback dialog leading into a mail draft, activity and browser
 * launches, an app-store jump, drawing a View into a Bitmap, and splitting a millisecond duration
 * into clock text plus hundredths. The launch helpers catch failures and show a toast or do
 * nothing rather than throwing. loadBitmapFromView relies on layoutView running first so the view
 * has a size to draw at.
 */
package com.pelletro.float_recording.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.pelletro.float_recording.FloatRecordingApplication;
import com.pelletro.float_recording.R;
import com.pelletro.float_recording.Utils.PhoneUtil;
import com.pelletro.float_recording.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {

    /**
     * 问题反馈
     * @param context
     */
    public static void feedback(Context context) {
        // Only the confirm button continues, into sendMail; cancelling does nothing.
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：support@contact.example", "取消", "现在去发邮件", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                sendMail(context);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 复制邮箱地址并打开邮件应用
     * @param context
     */
    private static void sendMail(Context context) {


        try {
            // The address is copied and announced before the mail app starts, so the user keeps it
            // even if no app handles the intent.
            FloatRecordingApplication.getInstance().CopyToClipboard("support@contact.example");
            ToastUtil.success("邮箱地址复制成功！");
            String mailBody = "【手机品牌】" + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" + FloatRecordingApplication.getContext().getString(R.string.qsn);
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; the body carries the
            // phone model and Android version plus a resource text.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + "support@contact.example"));
            // The subject is the app name wrapped in 《》 by the private getString below, followed
            // by the device brand.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            intent.putExtra(Intent.EXTRA_TEXT, mailBody);    // mail body
            // NEW_TASK lets a non-Activity context start the mail app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing mail app or any other failure lands here and shows a warning toast instead
            // of crashing.
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }


    }

    /**
     * Not Context.getString: this static helper wraps the resource text in 《》.
     */
    private static String getString(int resId) {
        return "《" + FloatRecordingApplication.getContext().getString(resId) + "》";
    }

    /**
     * 跳WebViewActivity界面
     * @param context
     * @param tittle
     * @param url
     */
    public static void Jump_web(Context context,String tittle,String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        // Title and URL travel as the string extras "title" and "url".
        intent.putExtra("title", tittle);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * 去应用市场
     * @param context
     */
    public static void go_new(Context context) {
        // When the YYPerUtils device check passes, the market is searched by app name; otherwise
        // the store page is opened by this package name.
        if (YYPerUtils.isXiaoMi() ) {
            try {
                Uri uri = Uri.parse("market://search?q=" + context.getString(R.string.app_name));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // With no market app, startActivity throws ActivityNotFoundException, reported
                // here by toast.
                ToastUtil.err("搜索失败");
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }
    }
    /**
     * 跳转到指定界面
     * @param tClass
     * @param context
     * @param <T>
     */
    public static <T> void Jump_Common(Context context, Class<T> tClass) {
        Intent intent = new Intent(context, tClass);
        // Only a non-Activity context needs NEW_TASK, because Android requires it when starting an
        // activity outside an existing task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }
    /**
     * 把View转为图片
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {
        // layoutView must run first: it measures width exactly FloatRecordingApplication.mWidth
        // and height up to 10000, so the bitmap gets the content's size; without it getWidth and
        // getHeight are 0 and createBitmap throws for a zero size.
        layoutView(view);
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config
                .ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bmp);
        //把view中的内容绘制在画布上
        canvas.drawColor(Color.TRANSPARENT);

        // Lays out again at the measured size right before drawing into the bitmap.
        view.layout(0, 0, w, h);
        view.draw(canvas);

        return bmp;

    }

    /**
     * 对要转换的View进行必要的测量布局，否则得到的将是一个空Bitmap
     *
     * @param view
     */
    private static void layoutView(View view) {
        //指定整个画布的尺寸
        view.layout(0, 0, FloatRecordingApplication.mWidth, FloatRecordingApplication.mHeight);
        //制造一个填充父容器的View，注意使用EXACTLY,xml里面的wrap_content只是得到的默认值，所以不能使用
        view.measure(View.MeasureSpec.makeMeasureSpec(FloatRecordingApplication.mWidth, View.MeasureSpec
                        .EXACTLY),
                //高度最多为10000
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        //通知子View进行布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 将File转Bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap convertBitmapTo(String path) {
        // decodeFile returns null when the path is missing or not a decodable image.
        return BitmapFactory.decodeFile(path);

    }

    /**
     * 使用浏览器打开
     */
    public static void openUrlInBrowser(Context context, String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // If no app can handle the URL, nothing happens and no message is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
    /**
     * ms 转格式 StringBuilder数组 形式
     *
     * @param duration
     * @return
     */

    public static StringBuilder[] getTimeFormat(long duration) {
        // Example: 3723456 ms is 3723 s, giving hour 1, min 2, sec 3, and msec (372345 % 100) 45,
        // returned as "01:02:03" and "45".
        long seconds = duration / 1000;

        int sec = (int) (seconds % 60);
        int min = (int) (seconds / 60) % 60;
        int hour = (int) (seconds / 3600);

        // Despite its name this is hundredths of a second, 0 to 99, shown as two digits.
        int msec = (int) ((duration / 10) % 100);

        StringBuilder[] stringBuilders = new StringBuilder[]{new StringBuilder(), new StringBuilder()};

        // Each part is zero-padded to two digits; hours of 100 or more are printed in full, as in
        // "100:00:00".
        if (hour < 10) {
            stringBuilders[0].append('0').append(String.valueOf(hour));

        } else {
            stringBuilders[0].append(String.valueOf(hour));
        }
        stringBuilders[0].append(':');
        if (min < 10) {
            stringBuilders[0].append('0').append(String.valueOf(min));

        } else {
            stringBuilders[0].append(String.valueOf(min));

        }
        stringBuilders[0].append(':');
        if (sec < 10) {

            stringBuilders[0].append('0').append(String.valueOf(sec));

        } else {
            stringBuilders[0].append(String.valueOf(sec));
        }
        if (msec < 10) {
            stringBuilders[1].append('0').append(msec);
        } else {
            stringBuilders[1].append(msec);
        }


        return stringBuilders;


    }
}
