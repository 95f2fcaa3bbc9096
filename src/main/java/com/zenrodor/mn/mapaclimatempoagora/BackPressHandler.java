package com.zenrodor.mn.mapaclimatempoagora;

import androidx.activity.ComponentActivity;

/** Hands a back press to the activity's OnBackPressedDispatcher, which closes the screen by default. */
final class BackPressHandler {

    static void handle(ComponentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
