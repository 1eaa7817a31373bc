package com.mycompany.app.main;

public class MainTxtView extends MainActivity {
}
