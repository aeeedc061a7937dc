/*
 * Maps users to the USER table through the inherited data access object, driven by the meta map,
 * which names the id column, the table and each field's column and type. A user without a
 * personalnummer gets one from the next-id query before it is written.
 */
package MVC.domain

import framework.database.DAO.DataAccessObject

/**
 * Userdomain, der alle Angaben für einen User liefert, bzw. speichern kann.
 *
 * Hier können Sie noch weitere Eigenschaften angeben (z.B. Mandant, depatment, usw.)
 * Verwenden Sie als ID-Feld (personalnummer) eine Zahl!
 */
class UserDomain extends DataAccessObject {

    Integer personalnummer
    String username
    String realname
    String password

    def meta =
    [
              idfield   : [db: "USERID", domain: "personalnummer"] ,
              tablename : "USER",
              // vergibt vor dem Schreiben eine neue ID, falls noch keine gesetzt ist
              before_write: { if (personalnummer==null) { personalnummer=nextval() }; return null },
              nextval: { return db.firstRow("select MAX(USERID)+1 from USER")[0] },
              fields : [personalnummer: [dbfield: "USERID",type: "Integer"],
                        username      : [dbfield: "USERNAME",type: "String"],
                        realname      : [dbfield: "REALNAME",type: "String"],
                        password      : [dbfield: "PASSWORD",type: "String"]
              ]
    ]


    /**
     * The (1=1) condition selects every row, sorted by USERNAME. Each entry is [number, username,
     * flag], and the flag is true only for the row whose number equals personalNummer.
     */
    List listAll(Object personalNummer) {
       def retval=[]
       eachDomain("(1=1)","USERNAME") { dom ->
           retval.add( [dom.personalnummer,dom.username,dom.personalnummer==personalNummer])
       }
       return retval
    }

    String getUsername(Integer personalNummer) {
        // A null number returns the placeholder "k.a." without querying the database.
        if (personalNummer == null) {
            return "k.a."
        } else {
            get(personalNummer)
            return this.username
        }
    }
} // class UserDomain
