package com.landelin.Utils.qr;

import com.journeyapps.barcodescanner.CaptureActivity;

// The scanner screen started through IntentIntegrator; it returns the standard ZXing result.
public class ScanActivity extends CaptureActivity {
}
