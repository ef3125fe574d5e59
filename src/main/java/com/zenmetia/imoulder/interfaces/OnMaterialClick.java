package com.zenmetia.imoulder.interfaces;

/**
 * Callback implemented by whatever handles taps on a material record.
 */
public interface OnMaterialClick {
    /**
     * Click listener for the material record.
     * @param materialIndex value representing the material index clicked.
     */
    void onMaterialClickListener(int materialIndex);
}
