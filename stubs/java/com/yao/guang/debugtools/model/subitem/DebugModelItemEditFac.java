// Stand-in for the vendor ad SDK (com.yao.guang): makes text-edit rows of the debug menu.
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;

public class DebugModelItemEditFac {

    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        public ISettingEdit getSetting() {
            return setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        public interface ISettingEdit {
            String defaultValue();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String showTitle();
        }
    }
}
