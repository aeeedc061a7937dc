package helper

import java.text.SimpleDateFormat

class DateConverter {

    /* Datum als Text yyyyMMdd */
    String giveAsASCIIDate(Date date) {
        new SimpleDateFormat('yyyyMMdd').format(date)
    }
}
