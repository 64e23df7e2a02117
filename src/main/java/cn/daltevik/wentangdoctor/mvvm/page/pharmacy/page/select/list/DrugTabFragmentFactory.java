/*
 * Declares one factory method that builds a drug list Fragment for a DrugType, with an optional
 * channel and illness.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list;

import androidx.fragment.app.Fragment;

import cn.daltevik.wentangdoctor.mvvm.bean.DrugType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 药品处方单的列表工厂
 */
public interface DrugTabFragmentFactory {

    Fragment createFragmentByType(
            @NotNull DrugType drugType,
            @Nullable Integer channel,
            @Nullable String illness);
}
