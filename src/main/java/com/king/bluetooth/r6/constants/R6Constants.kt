package com.king.bluetooth.r6.constants

import java.util.UUID

/** Services an R6 watch advertises in firmware-update (DFU) mode. */
object R6Constants {
    /** Nordic legacy DFU service. */
    val NODIC_UPDATE_SERVICE: UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123")

    /** Nordic secure DFU service. */
    val UPDATE_SERVICE_MAIN_DFU: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
}
