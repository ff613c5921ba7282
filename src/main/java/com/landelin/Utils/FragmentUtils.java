package com.landelin.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.landelin.annotation.Fragmentanntation;

import java.lang.reflect.Field;

/**
 * Tab switching in one container of the host.
 */
public class FragmentUtils {

    private FragmentActivity activity;
    private int resId;
    private Fragment current;

    // Every field of the host marked with Fragmentanntation gets a new fragment of its type.
    public FragmentUtils(FragmentActivity activity) {
        this.activity = activity;
        try {
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Fragmentanntation.class)) {
                    field.setAccessible(true);
                    field.set(activity, field.getType().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void showFragment(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(resId, fragment);
        }
        // Done at once, so the fragment is attached when the host calls into it next.
        transaction.commitNow();
        current = fragment;
    }
}
