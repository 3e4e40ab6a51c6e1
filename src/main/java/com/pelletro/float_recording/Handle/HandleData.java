/*
 * Static helpers for string and list formatting, unit conversion, file-size text and a persisted
 * counter, with no state of their own; dp and convertToSp(float) read display metrics through
 * FloatRecordingApplication.getContext() instead of a passed Context.
 */
package com.pelletro.float_recording.Handle;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.pelletro.float_recording.FloatRecordingApplication;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class HandleData {
    /**
     * 字符串转int
     * @param obj
     * @return
     */
    public static Integer StringToInt(String obj) {
        // Throws NumberFormatException for null, empty or non-numeric text such as "12a"; the int
        // result is boxed.
        return Integer.parseInt(obj);
    }





    /**
     * 获取去掉后缀的文件名
     *
     * @param fileName a.mp4
     * @return a
     */
    public static String handle_name(String fileName) {
        // Cuts at the last dot, so "a.b.mp4" gives "a.b"; with no dot lastIndexOf returns -1 and
        // substring throws.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 获取后缀
     *
     * @param fileName a.mp4
     * @return .mp4
     */
    public static String handle_format(String fileName) {
        // Keeps the dot, so "a.mp4" gives ".mp4"; a name with no dot throws for the same reason.
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * @param strings
     * @param symbol
     * @return a b c
     */
    public static String handle_listtostring(List<String> strings, String symbol) {

        // List.toString gives "[a, b, c]"; the brackets are stripped and each comma becomes symbol
        // while the space after it stays, so with "-" the result is "a- b- c".
        return strings.toString().replace("[", "").replace("]", "").replace(",", symbol);
    }

    /**
     * @param strings
     * @return a b c
     */
    public static String handle_listtostring(List<String> strings) {

        return strings.toString().replace("[", "").replace("]", "").replace(",", " ");
    }

    /**
     * 计数加一并保存
     *
     * @param key
     * @return 新的计数
     */
    public static int count(String key) {
        // Read, add one, write back; the new value is returned even when saving throws.
        int integerData = FloatRecordingApplication.getInstance().getIntegerData(key) + 1;
        try {
            FloatRecordingApplication.getInstance().setIntegerData(key, integerData);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return integerData;
    }

    /**
     * sp转px
     *
     * @param fontScale
     * @return
     */
    public static float convertToSp(Context context, float fontScale) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();


        // Multiplies by scaledDensity, which includes the user's font scale: 14sp at 3.0 gives
        // 42px.
        return fontScale * dm.scaledDensity;
    }

    /**
     * px转dp
     *
     * @param pxValue
     * @return
     */
    public static float convertToDp(Context context, float pxValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        float density = dm.density;

        // Divides by density: 30px at density 3.0 gives 10dp.
        return pxValue / density;

    }

    /**
     * @param strings
     * @return a b c
     */
    public static String handle_Integerostring(List<Integer> strings) {

        return strings.toString().replace("[", "").replace("]", "").replace(",", " ");
    }


    public static String twoDecimals(Double d) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(d);
    }


    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    public static String FlieSize(Context context, String path) {
        String format = "计算失败";

        try (InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
            int available = in.available();
            // Bytes become megabytes first: 512000 bytes is about 0.49 MB, below 1, so it prints
            // as 500.00KB, while exactly 1 MB takes the MB branch as 1.00MB.
            float re = (float) (available * 1.0 / (1024 * 1024));
            if (re < 1) {
                format = twoDecimals(Double.valueOf(re * 1024)) + "KB";
            } else if (re > 1024) {
                format = twoDecimals(Double.valueOf(re / 1024)) + "GB";
            } else {
                format = twoDecimals(Double.valueOf(re)) + "MB";
            }

        } catch (Exception exception) {

        }
        // Any failure opening or reading the file leaves the fallback text saying the calculation
        // failed.
        return format;

    }

    /**
     * 分割Path获取文件名
     * @param path
     * @return
     */
    public static String Path_FileName(String path){
        // A path with no slash comes back whole, since -1 plus 1 makes the start 0.
        return  path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 分割Path获取后缀
     */
    public static String Path_FileFormat(String path){
        // Unlike handle_format the dot is dropped: "a.mp4" gives "mp4"; with no dot the whole path
        // is returned.
        return  path.substring(path.lastIndexOf(".") + 1);
    }
    /**
     * 计算DP
     */
    public static int dp(int data) {
        Context context = FloatRecordingApplication.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates: 10 at density 2.75 is 27.5, returned as 27.
        return (int) (data * dm.density);
    }

    /**
     * 计算SP
     */
    public static float convertToSp(float fontScale) {
        Context context = FloatRecordingApplication.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return fontScale * dm.scaledDensity;
    }

    /**
     * 生成索引数组
     *
     * @return
     */
    public static String[] alphabets() {
        String[] arr = new String[27];
        arr[0] = String.valueOf('*');
        // cap is an int starting at 'A' and cast back to char, so indices 1 to 26 hold "A" to "Z"
        // after the "*" at index 0.
        for (int i = 1, cap = 'A'; i < arr.length; i++) {
            arr[i] = String.valueOf((char) cap++);
        }
        return arr;
    }

    /**
     * 判断是否为大写字母
     *
     * @param c
     * @return
     */
    public static boolean isUpperCaseLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

}
