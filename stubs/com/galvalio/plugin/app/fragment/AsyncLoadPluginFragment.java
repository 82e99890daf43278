package com.galvalio.plugin.app.fragment;

import android.content.Context;
import android.content.ContextWrapper;

import com.galvalio.basecore.base.fragment.AsyncLoadFragment;
import com.galvalio.plugin.core.context.IPluginContext;

/**
 * Stand-in for the plug-in framework: an AsyncLoadFragment whose mPluginContext, set on attach, is
 * a Context that is an IPluginContext. Here the plug-in runs in the host's own process, so it
 * wraps the host's context.
 */
public abstract class AsyncLoadPluginFragment extends AsyncLoadFragment {

    protected IPluginContext mPluginContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPluginContext = new PluginContext(context);
    }

    private static class PluginContext extends ContextWrapper implements IPluginContext {
        PluginContext(Context base) {
            super(base);
        }
    }
}
