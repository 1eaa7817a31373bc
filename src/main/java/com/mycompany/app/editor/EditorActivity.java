package com.mycompany.app.editor;

import com.mycompany.app.main.MainActivity;

public class EditorActivity extends MainActivity {
}
