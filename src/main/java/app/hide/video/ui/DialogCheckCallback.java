package app.hide.video.ui;

import b.e.a.a.a_2;

class DialogCheckCallback implements b.a.a.m.j_2 {

    final SettingsFragment fragment;

    DialogCheckCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.a.m materialDialog, b.a.a.c_2 dialogAction) {
        //Show the stored state in the preference.
        fragment.adChoicePref.setChecked(a_2.a.b(fragment.getActivity().getApplicationContext()));
    }
}
