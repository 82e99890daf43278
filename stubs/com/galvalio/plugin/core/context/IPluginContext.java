package com.galvalio.plugin.core.context;

import android.content.res.Resources;

/**
 * Stand-in for the plug-in framework: the context a plug-in loads its own resources through.
 */
public interface IPluginContext {
    Resources getResources();
}
