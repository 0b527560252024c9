package com.evvotec.buses.pojo;

import java.io.Serializable;

/**
 * The payment details nested in a report row (BillsReportsDTO.PaymentInfo). No caller reads
 * them; the type only has to be Serializable, as the report row is.
 */
public class PaymentInfo_Pojo implements Serializable {
}
