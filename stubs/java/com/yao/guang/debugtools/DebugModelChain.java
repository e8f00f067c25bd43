// Stand-in for the vendor ad SDK (com.yao.guang): the pages of the debug menu, in order; show() hands them to the debug UI.
package com.yao.guang.debugtools;

import android.content.Context;

import com.yao.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugModelChain {
    private static DebugModelChain shown;

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugModelChain(Context context) {
        this.context = context;
    }

    public static DebugModelChain create(Context context) {
        return new DebugModelChain(context);
    }

    public DebugModelChain addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        shown = this;
    }

    public static DebugModelChain getShown() {
        return shown;
    }

    public Context getContext() {
        return context;
    }

    public List<DebugModel> getModels() {
        return models;
    }
}
