package MVC.domain

import framework.database.DAO.DataAccessObject

class LovDomain extends DataAccessObject 
  {
    Integer lovID
    String lovClass
    String lovKey
    String lovValue
    String lovFlag1
    String lovFlag2
    String lovFlag3
    String lovFlag4
    String lovRemark

    def meta = [
             idfield:      [db: 'LOVID', domain: 'lovID']
            ,tablename:    'LOV'
            ,nextval:      {db.firstRow('select MAX(LOVID)+1 as LOVID from LOV')[0]}
            ,before_write: { if (lovID == null) {lovID = nextval()} ; return null}
             
            ,fields: [ lovID:      [dbfield:'LOVID',   type: 'Integer']
                      ,lovClass:   [dbfield:'LOVCLASS',type: 'String']
                      ,lovKey:     [dbfield:'LOVKEY',  type: 'String']   
                      ,lovValue:   [dbfield:'LOVVALUE',type: 'String']   
                      ,lovFlag1:   [dbfield:'LOVFLAG1',type: 'String']   
                      ,lovFlag2:   [dbfield:'LOVFLAG2',type: 'String']   
                      ,lovFlag3:   [dbfield:'LOVFLAG3',type: 'String']   
                      ,lovFlag4:   [dbfield:'LOVFLAG4',type: 'String']   
                      ,lovRemark:  [dbfield:'LOVREMARK',type: 'String']
                      ]
              ]

    Boolean get(String classname, String key)
    {
      // Hochkommas verdoppeln, damit die Werte das SQL nicht verändern
      get(where: "LOVCLASS='${classname?.replace("'", "''")}' and LOVKEY='${key?.replace("'", "''")}'") 
    }
    
    
    String getValue(def classname, def keyname)
    {
      def rec = db.firstRow(
                           'select LOVVALUE from LOV where LOVCLASS = ?  and LOVKEY = ?'
                           , [classname, keyname]
                           )
      return rec?.LOVVALUE
    }
    
    /**
     * Liest aus der LOV tabelle ein LOV aus und formt es in eine Liste
     * um, wie es im select Tag benötigt wird.
     * die id ist der column name und value wir aus korrospondierenden column
     * ausgelesen.
     * return:
     *   ArrayList mit nested Arrays
     *     [[id,value,selected,tooltip]]
     */
     
    List lovList(Map map)
    {
    if (map == null) map=[:]
    String    selectedvalue = map.get('selected','')
    String    classname     = map.classname
    Boolean   nokey         = map.get('nokey', false)

    assert selectedvalue != null: "LovDaomin::lovList Option selected fehlt"
    assert classname != "": "LovDomain::lovList Option classname fehlt"

    String    where      = (map.get('where','') != '')   ? ' and '+map.where   : ''
    String    orderby    = (map.get('orderby','') !='' ) ?      map.orderby : 'LOVVALUE'
    String sql = """select LOVVALUE as "VALUE", 
                             LOVKEY as "KEY" 
                        from LOV 
                       where LOVCLASS = ? $where
                       order by $orderby
                       """
 
    List list = []
    
    // Grouping options wenn gesetzt
    if (map.get('optgroup', '') !='') 
      {
         list.add(['<optgroup>',map.optgroup,null])
      }
      
    // Add Empty Field if received as parameter
    if (map.addempty != null) {
      // 2 values to split :  Value and key splitted by ':'
      String empty = map.addempty
      List opt = empty.split(':')
      list.add([opt[1],opt[0]])
    }
    
    //String id, String value, Boolean selected, String tool
    db.eachRow(sql, [classname]) {row ->
                      Boolean   found = false
                      try { if (row.KEY.toString() == selectedvalue) {found = true} }
                      catch (e) 
                      {
                         throw new Exception( "selectbox: Umwandlungsfehler bei selected: ("+e.message+") value: "+selectedvalue)
                      }
                      
                      String value = ''
                      // aktuellen row aus der db auswerten
                      if (nokey) value = row.VALUE 
                      else   value = "${row.VALUE} (${row.KEY})"
                      String popuphelp = null  // noch nicht implementiert
                      
                      // ggf. unschoene Positionen im LOV
                      if (map.get('truncate',0)>0) value = 
                                     value.padRight(map.truncate)[0..(map.truncate-1)]

            list.add([row.KEY,value, found, popuphelp])
                     }

    // Grouping options wenn gesetzt
    if (map.get('optgroup','') !=  '') 
      {
         list.add(['</optgroup>', null, null])
      }
    return list
  }  
  
}
