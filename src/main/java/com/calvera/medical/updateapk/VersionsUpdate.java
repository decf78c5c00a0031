/*
 * Declares an empty Activity that adds nothing to the platform Activity.
 */
package com.calvera.medical.updateapk;

import android.app.Activity;

public class VersionsUpdate extends Activity {

}
