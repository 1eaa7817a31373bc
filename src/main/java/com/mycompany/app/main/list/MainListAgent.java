package com.mycompany.app.main.list;

import com.mycompany.app.main.MainActivity;

public class MainListAgent extends MainActivity {
}
