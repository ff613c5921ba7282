package com.landelin.Utils.Ewm;

import android.graphics.Bitmap;

import com.landelin.Utils.qr.QRUtils;

public class QrCodeUtil {

    // A square QR code with the logo in its centre.
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        return QRUtils.createHaveLogoQRCode(text, size, size, logo);
    }
}
