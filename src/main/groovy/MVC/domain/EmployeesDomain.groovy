/*
 * Maps employee records onto the EMPLOYEES table by describing key, columns and hooks in a meta
 * map used by the inherited DataAccessObject code, and builds selection-box entries from all
 * stored employees.
 */
package MVC.domain

import framework.database.DAO.DataAccessObject

class EmployeesDomain extends DataAccessObject {
    Integer employeeID
    String firstName
    String lastName
    String email
    String phoneNumber
    Date hireDate
    String jobID
    Double salary
    Integer managerID
    Integer departmentID

    /**
     * Each fields entry pairs a property with its column and type; the salary set closure replaces
     * only the first comma, so '1234,5' becomes '1234.5'.
     */
    def meta = [idfield:[db:'EMPLOYEE_ID',domain:'employeeID'],
                   tablename: 'EMPLOYEES',
                   before_write: {
                       println "Demo before_write (employees domain): '$employeeID'"
                   },
                   nextval: { // next id is MAX(EMPLOYEE_ID)+1
                       // Takes the first column of the single result row: with MAX(EMPLOYEE_ID) at
                       // 206 the next id is 207.
                       Integer id = db.firstRow('select MAX(EMPLOYEE_ID)+1 from EMPLOYEES')[0]?.toInteger()
                       if (id == null) id = 1
                       id
                   },
                   fields:[
                           employeeID: [dbfield:'EMPLOYEE_ID',type:'Integer'],
                           firstName: [dbfield:'FIRST_NAME',nullable:false,type:'String'],
                           lastName: [dbfield:'LAST_NAME',nullable:false,type:'String'],
                           email: [dbfield:'EMAIL',type:'String',nullable:false],
                           phoneNumber: [dbfield:'PHONE_NUMBER',type:'String'],
                           hireDate: [dbfield:'HIRE_DATE',type:'Date'],
                           salary: [dbfield:'SALARY',type:'Double',set:{ value -> value=(value =~ ',').replaceFirst('.');value }], // decimal comma becomes a point
                           jobID: [dbfield:'JOB_ID',type:'String'],
                           managerID: [dbfield:'MANAGER_ID',type:'Integer'],
                           departmentID: [dbfield:'DEPARTMENT_ID',type:'Integer']
                   ]]

    /* returns fields for selection box */
    List selectDatasource(Integer emp) {
        List list = []
        // '(1=1)' matches every row, and rows arrive sorted by last name, then first name.
        eachDomain('(1=1)','LAST_NAME,FIRST_NAME') { dom ->
            list.add( [dom.employeeID, "$dom.lastName $dom.firstName ($dom.employeeID)", dom.employeeID==emp? true:false]  )
        }
        // Each entry is [id, label, selected]; with emp 100 only the entry for employee 100 is
        // flagged true.
        list
    }

}
