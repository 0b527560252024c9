package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for the listener of the CrystalRangeSeekbar library (com.crystal:crystalrangeseekbar),
 * which no registry serves: told the selected range whenever it changes.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
