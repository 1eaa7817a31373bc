// ML Kit stand-in (its recognizer needs a device's native code): options of a text recognizer.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
    String getLanguage();
}
