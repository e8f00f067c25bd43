// Stand-in for the vendor ad SDK (com.yao.guang): makes button rows of the debug menu.
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;

public class DebugModelItemButtonFac {

    public DebugModelItem createButtonItem(MISettingButton button) {
        return button;
    }

    public abstract static class MISettingButton extends DebugModelItem {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }
}
