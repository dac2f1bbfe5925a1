package cn.miritra.yctone.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (zxing), optionally with a logo in the middle.
 */
public class CreateBitMap {

    /**
     * Black-on-white QR code of url, width x height pixels. Returns null for an empty url or an
     * encoding failure.
     */
    public static Bitmap createQRImage(String url, int width, int height) {
        return encode(url, width, height, ErrorCorrectionLevel.M);
    }

    /**
     * QR code with logo drawn at a fifth of its width in the centre. The high error correction
     * level keeps the code readable under the logo.
     */
    public static Bitmap createQRCode(String url, Bitmap logo, int width, int height) {
        Bitmap qr = encode(url, width, height, ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }
        float scale = width * 1.0f / 5 / logoWidth;
        Canvas canvas = new Canvas(qr);
        canvas.save();
        canvas.scale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(logo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
        canvas.restore();
        return qr;
    }

    private static Bitmap encode(String url, int width, int height, ErrorCorrectionLevel level) {
        if (url == null || url.length() < 1 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
