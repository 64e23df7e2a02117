/*
 * Adds no members to androidx FileProvider, so all of its behaviour is inherited.
 */
package com.welletix.sailerxwalkview.util;

import androidx.core.content.FileProvider;

public final class LanvavioFileProvider extends FileProvider {
}
