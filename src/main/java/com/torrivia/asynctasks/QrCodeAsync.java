/*
 * Renders a string as a square black-and-white QR bitmap and hands it to the given Handler,
 * running wherever run() is executed. run() calls TextToImageEncode and sends exactly one Message
 * whose obj is the bitmap, or null when encoding fails, so the receiver must check for null.
 */
package com.torrivia.asynctasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.torrivia.R;
import com.torrivia.application.TorriVia;

public class QrCodeAsync implements Runnable {


    private String text = null;
    /**
     * Requested side length in pixels for both dimensions. It is also used as the row stride when
     * the pixels are copied into the bitmap.
     */
    private static final int QRcodeWidth = 500;
    private Handler handler;

    public QrCodeAsync(Handler handler, String url) {
        this.handler = handler;
        this.text = url;
    }

    /**
     * Returns null when the writer throws IllegalArgumentException. A WriterException goes up to
     * run(), which logs it and sends null.
     */
    public Bitmap TextToImageEncode(String Value) throws WriterException {
        Log.d("QrGenTask", "encode started");
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major array, so pixel (x, y) sits at y * width + x. For example, (3, 2) in a
        // 500-wide matrix is index 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // Dark modules become the app's black colour and light modules its white colour,
                // both resolved through the application context.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        ContextCompat.getColor(TorriVia.getAppContext(), R.color.black) :ContextCompat.getColor(TorriVia.getAppContext(),R.color.white) ;
            }
        }
        // ARGB_4444 stores two bytes per pixel, so a 500 by 500 bitmap takes 500,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // The stride is QRcodeWidth, so rows line up only while the matrix width is QRcodeWidth.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        Log.d("QrGenTask", "encode ended");
        return bitmap;
    }

    @Override
    public void run() {
        Bitmap result = null;

        try {
            result = TextToImageEncode(text);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        msg.obj = result;
        // A message is sent even when result is null.
        handler.sendMessage(msg);
    }
}
