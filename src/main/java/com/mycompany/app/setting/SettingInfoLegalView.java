package com.mycompany.app.setting;

import com.mycompany.app.main.MainActivity;

public class SettingInfoLegalView extends MainActivity {
}
