/*
 * Abstract fragment that passes its created view to BindUtil.bind right after super.onViewCreated,
 * so the bindings are applied before a subclass's own onViewCreated code runs.
 */
package com.lanrevia.talkball.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrevia.talkball.util.bind.BindUtil;

public abstract class BindingFragment extends Fragment {

	public BindingFragment() {
		super();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BindUtil.bind(this, view, this);
	}

	
}
