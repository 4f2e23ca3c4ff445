package lottery.engine.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class CopyPasteUtil {

    /**
     * Puts the text on the clipboard and says so in a toast.
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied", text));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }
}
