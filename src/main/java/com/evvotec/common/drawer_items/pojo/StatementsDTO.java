/*
 * Pairs a statement's rows (m_Item1, a list of StatementItemOne) with its summary (m_Item2), and
 * since ArrayList and both item types are Serializable, the whole object serializes.
 */
package com.evvotec.common.drawer_items.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class StatementsDTO implements Serializable {

  private ArrayList<StatementItemOne> m_Item1;
  private StatementItemTwo m_Item2;

    public ArrayList<StatementItemOne> getM_Item1() {
        return m_Item1;
    }

    public StatementItemTwo getM_Item2() {
        return m_Item2;
    }

    public void setM_Item1(ArrayList<StatementItemOne> m_Item1) {
        this.m_Item1 = m_Item1;
    }

    public void setM_Item2(StatementItemTwo m_Item2) {
        this.m_Item2 = m_Item2;
    }
}
