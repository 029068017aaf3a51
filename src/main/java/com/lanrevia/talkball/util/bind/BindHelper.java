/*
 * Abstracts view lookup by id and context access, so one binding pass serves an activity or a
 * view.
 */
package com.lanrevia.talkball.util.bind;

import android.content.Context;
import android.view.View;

interface BindHelper {

    View findViewById(int id);

    Context getContext();
}
