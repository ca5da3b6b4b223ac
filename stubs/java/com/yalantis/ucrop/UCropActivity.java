/* Stand-in for UCrop's crop screen (com.yalantis.ucrop): no cropping UI; copies the source image to the destination and finishes with UCrop's result (RESULT_OK and the output Uri, or RESULT_ERROR). */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri in = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream is = "file".equals(in.getScheme()) ? new FileInputStream(in.getPath()) : getContentResolver().openInputStream(in);
             OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath()) : getContentResolver().openOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
