/*
 * FileProvider subclass that adds no behaviour, so all file sharing logic comes from the parent
 * class.
 */
package com.landelin.service;

import android.support.v4.content.FileProvider;

public class DownloadProvider extends FileProvider {
}
