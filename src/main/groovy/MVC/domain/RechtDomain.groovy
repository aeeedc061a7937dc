/*
 * Maps RECHT table rows onto this object through the meta map (key column, column and type per
 * property, id rule) and lists a person's RECHTLOVID values.
 */
package MVC.domain

import framework.database.DAO.DataAccessObject

class RechtDomain extends DataAccessObject{
	Integer id
	String rechtLOVID
	Integer personalNummer
	Date lastUpdate
	String remark
	Integer gespeichertVon
	String flag1
	String flag2
	String flag3
	String flag4
	Integer autor
	/**
	 * When id is null before writing, it becomes MAX(RECHTID)+1, so if the highest RECHTID is 41
	 * the new row gets 42.
	 */
	def meta =
			['idfield'		: ['db':'RECHTID','domain':'id'],
			 'tablename'	: 'RECHT',
			 'before_write' : { if (id == null) { id = nextval()} },
			 'nextval' : { db.firstRow('select MAX(RECHTID)+1 from RECHT')[0]},
			 'fields'		: ['id':['dbfield':'RECHTID', 													'type':'Integer'],
								  'rechtLOVID':['dbfield':'RECHTLOVID'],
								  'personalNummer':['dbfield':'PERSONALNUMMER',							'type':'Integer'],
								  'lastUpdate':['dbfield':'RECHTLASTUPDATE',								'type':'Date'],
								  'remark':['dbfield':'RECHTREMARK'],
								  'gespeichertVon':['dbfield':'RECHTGESPEICHERTVON'					,	'type':'Integer'],
								  'flag1':['dbfield':'RECHTFLAG1'			, 								'type':'String'],
								  'flag2':['dbfield':'RECHTFLAG2'			, 								'type':'String'],
								  'flag3':['dbfield':'RECHTFLAG3'			, 								'type':'String'],
								  'flag4':['dbfield':'RECHTFLAG4'			, 								'type':'String']
								 ]]

	public List RechteListe(Integer personalnummer) {

		List result = []

		// Every row is read and filtered here with Groovy ==, which compares numbers by value, so
		// a person with no rows gets an empty list.
		db.eachRow('select * from RECHT'){ it ->
			if (it.PERSONALNUMMER == personalnummer){
				result.add(it.RECHTLOVID)
			}
		}
		return result
	}
}
