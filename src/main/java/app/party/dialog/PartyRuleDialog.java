/*
 * Purely informational dialog with no callback: onCreate inflates the rules layout on first show,
 * and the confirm button only dismisses it.
 */
package app.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sellavo.libstream.R;

/**
 * The party room's rules, closed by its button or a tap outside.
 */
public class PartyRuleDialog extends Dialog {

    public PartyRuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libstream_dialog_party_rule);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_party_rule_confirm).setOnClickListener(v -> dismiss());
    }
}
