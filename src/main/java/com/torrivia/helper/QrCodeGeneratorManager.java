package com.torrivia.helper;

import android.os.Handler;

import com.torrivia.asynctasks.QrCodeAsync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs QR code generation off the UI thread. Requests run one at a time, in the order they were
 * added.
 */
public class QrCodeGeneratorManager {

    private static QrCodeGeneratorManager qrCodeGeneratorManager;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private QrCodeGeneratorManager() {
    }

    public static synchronized QrCodeGeneratorManager getInstance() {
        if (qrCodeGeneratorManager == null) {
            qrCodeGeneratorManager = new QrCodeGeneratorManager();
        }
        return qrCodeGeneratorManager;
    }

    /**
     * Encodes the text as a QR code; the handler then gets one message whose obj is the bitmap, or
     * null when the text cannot be encoded.
     */
    public void addTaskToExecute(Handler handler, String text) {
        executorService.execute(new QrCodeAsync(handler, text));
    }
}
