/*
 * Fills the email field with the tapped suggestion. The position indexes emailList directly, so
 * the suggestions must be shown in emailList's order.
 */
package app.hide.video.ui;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final RecoveryEmail email;

    SuggestionItemClickListener(RecoveryEmail email) {
        this.email = email;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        email.emailInput.setText(email.emailList.get(position));
    }
}
