/*
 * Checks the two referral screens by decoding the QR images they render. The friends screen,
 * opened from a mine-screen tile, must encode a register link carrying the user's share id. The
 * recommended screen must encode a code taken from the server reply. It must also open the rules
 * page with the server's rule text and save the image as one .jpg on long press.
 */
package com.landelin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.RecommendedActivity;
import com.landelin.Activity.RecommendedFriendsActivity;
import com.landelin.Activity.RulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.landelin.AssembleActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendedFriendsActivityTest extends AppTestBase {

    /** The text of the QR code an ImageView shows. */
    static String qr(ImageView view) throws Exception {
        // The cast assumes a BitmapDrawable and fails otherwise; the pixels are copied into an
        // ARGB array of width times height entries, for example 90000 for a 300 by 300 image,
        // which RGBLuminanceSource turns into grey levels for the binarizer.
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
    }

    @Test
    public void recommendFriendsShowsTheRegisterLinkAsAQrCode() throws Exception {
        HomeActivity home = (HomeActivity) mine("13913000001").getActivity();
        // Tile 3 on the mine screen is the one expected to open the friends screen.
        Intent opened = tapTile(home, 3);
        assertEquals(RecommendedFriendsActivity.class.getName(), opened.getComponent().getClassName());
        RecommendedFriendsActivity friends = Robolectric.buildActivity(RecommendedFriendsActivity.class, opened).setup().get();
        assertEquals("http://share.app.example/h5_code_register.html?shareUserId=u13012", qr(friends.findViewById(R.id.iv_qr)));
    }

    @Test
    public void recommendedShowsTheRulesAndSavesTheCode() throws Exception {
        login("13913000001", HomeActivity.class);
        RecommendedActivity recommended = Robolectric.buildActivity(RecommendedActivity.class).setup().get();
        ImageView code = recommended.findViewById(R.id.recommended_image);
        // Both the drawable and the finished reply are required, so the code is decoded only after
        // the request behind it has completed.
        idleUntil(() -> code.getDrawable() != null && replied());
        assertEquals("u1301", qr(code));

        // The expected rule is read from the server's rules table, so the extra is compared with
        // whatever text that table holds.
        String rule = server.rows("rules").get(0).get("shareRule").getAsString();
        recommended.findViewById(R.id.recommended_guize).performClick();
        Intent rules = shadowOf(recommended).getNextStartedActivity();
        assertEquals(rule, rules.getStringExtra("rules"));
        RulesActivity shown = Robolectric.buildActivity(RulesActivity.class, rules).setup().get();
        assertEquals("推荐好友入职满7天，可获得推荐奖励。", ((TextView) shown.findViewById(R.id.tv_rules)).getText().toString().trim());

        code.performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one .jpg in that folder shows the long press wrote one image; listFiles returns
        // null when the folder does not exist, which fails here with an exception.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Zzzzzzzzzzz").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".jpg"));
    }
}
