package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog under its shrunk names (b, and b.a its
 * builder). The builder hands on to the platform's AlertDialog.Builder.
 */
public class b {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Sets the message. */
        public a a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets the title. */
        public a b(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the content view. */
        public a b(View view) {
            builder.setView(view);
            return this;
        }

        /** Sets the positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Sets the negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog c() {
            return builder.show();
        }
    }
}
