package lottery.engine.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import lottery.gui.R;

public class DialogUtility {

    /**
     * Shows the HTML text in a dialog with an OK button.
     */
    @SuppressWarnings("deprecation")
    public static void showHtmlHelpDialog(Context context, String html) {
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(R.string.okay, null)
                .show();
    }
}
